/*
 * User data access on the base id-and-date DAO, adding a display label and a lookup of one user by
 * account and secret together.
 */
package com.braletor.work.todo.dao.site;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.UserDbto;

import java.util.Optional;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserDao extends BaseIdDateDao<UserDbto> {

    default String showDataRecordName() {
        return "用户";
    }

    /**
     * 通过账户和密码获取数据库中的用户信息
     *
     * @param account 账户
     * @param secret  密码
     * @return 查询到的数据库记录
     */
    default Optional<UserDbto> selectOptionalByAccountSecret(final String account,
                                                             final String secret) {
        // Both columns are matched by plain equality, so the secret must be given in exactly the
        // form stored in the table.
        LambdaQueryWrapper<UserDbto> queryWrapper =
                new LambdaQueryWrapper<UserDbto>()
                        .eq(UserDbto::getAccount, account)
                        .eq(UserDbto::getSecret, secret);
        return selectUniqueOne(queryWrapper);
    }
}
