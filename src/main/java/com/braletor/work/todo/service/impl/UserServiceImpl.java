/*
 * Answers user lookups by handing each query straight to the user DAO, for a set of ids, a single
 * id or a scattered page under a condition. It adds no filtering, caching or transaction handling
 * of its own.
 */
package com.braletor.work.todo.service.impl;

import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.dao.site.UserDao;
import com.braletor.work.todo.model.dbto.site.UserDbto;
import com.braletor.work.todo.service.UserService;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {

    @Resource
    private UserDao userDao;

    // proxied self reference
    @Resource
    @Lazy
    private UserService userService;

    @Override
    public UserService showThisService() {
        return userService;
    }

    @Override
    public List<UserDbto> queryUserByIds(SetLong userIds) {
        return userDao.selectByIds(userIds);
    }

    @Override
    public Optional<UserDbto> queryUserById(long userId) {
        return userDao.selectOptionalById(userId);
    }

    @Override
    public PageScatterResult<UserDbto> queryUsers(PageScatterCondition<UserDbto> condition) {
        return userDao.selectPageScatter(condition);
    }
}
