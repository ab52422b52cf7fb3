package com.braletor.work.todo.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.braletor.work.todo.dao.site.ThirdCl253SmsAccessDao;
import com.braletor.work.todo.model.dbto.site.ThirdCl253SmsAccessDbto;
import com.braletor.work.todo.service.ThirdService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 第三方接口配置服务层
 */
@Service
public class ThirdServiceImpl implements ThirdService {

    @Resource
    private ThirdCl253SmsAccessDao thirdCl253SmsAccessDao;

    /**
     * An empty QueryWrapper adds no WHERE condition, so rows of any status come back. An empty
     * table gives an empty list.
     */
    @Override
    public List<ThirdCl253SmsAccessDbto> listAllCl253SmsAccess() {
        // Every configured row is listed; the use status filter and the sorter choice are left to
        // getUsefulCl253SmsAccess.
        return thirdCl253SmsAccessDao.selectList(new QueryWrapper<ThirdCl253SmsAccessDbto>());
    }

}
