/*
 * Declares user lookups by id, in batches and as pages. Its default methods reduce single-id reads
 * and object-based reads to the abstract queries. A single read is turned into an exception when
 * absent, and a list of objects is first reduced to a set of owner ids so that one batch query
 * serves it.
 */
package com.braletor.work.todo.service;

import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodReadGetOneBeanById;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodReadQueryOneBeanById;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.dao.style5.page.PageScatterCondition;
import com.braletor.framework.model.dao.style5.page.PageScatterResult;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.framework.util.ioc.ServiceInnerAopSupport;
import com.braletor.work.todo.model.dbto.site.UserDbto;
import com.braletor.work.todo.model.flag.MapperOwnerUserFlag;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public interface UserService extends ServiceInnerAopSupport<UserService> {

    /**
     * 获取用户
     *
     * @param userIds
     * @return
     */
    List<UserDbto> queryUserByIds(SetLong userIds);


    /**
     * 根据用户id查询用户
     *
     * @param userId 用户id
     * @return
     */
    @CodeStandardMethodReadGetOneBeanById
    default UserDbto getUserById(final long userId) {
        // An absent user becomes a BadReqException carrying the no-data status, so callers of this
        // method never handle an empty Optional.
        return this.queryUserById(userId).orElseThrow(() -> new BadReqException(Status.BadReq.noData, "不存在用户:id:[%s]", userId));
    }

    /**
     * 根据用户id查询用户
     *
     * @param userId 用户id
     * @return
     */
    @CodeStandardMethodReadQueryOneBeanById
    public Optional<UserDbto> queryUserById(final long userId);


    /**
     * 根据提供用户字段对列表查询用户
     *
     * @param userIdGetter 提供用户字段
     * @param userBeans    用户受属对象列表
     * @param <U>          字段来源列表
     * @return 引用行数据列表
     */
    default <U> List<UserDbto> queryUserByBeans(final Function<U, Long> userIdGetter,
                                                final Collection<U> userBeans) {
        // The getter pulls a user id from each object and collects them into a SetLong, so many
        // objects are served by a single batch query instead of one query per object.
        return queryUserByIds(SetLong.of(userIdGetter, userBeans));
    }

    /**
     * 根据用户拥有者列表查询用户
     *
     * @param mapperOwnerUserBeans 用户受属对象列表
     * @param <U>                  字段来源列表
     * @return 引用行数据列表
     */
    default <U extends MapperOwnerUserFlag> List<UserDbto> queryUserByBeans(
            final Collection<U> mapperOwnerUserBeans) {
        // Owner user ids are gathered by the flag's helper rather than by a caller-supplied
        // getter; this overload applies only to types implementing MapperOwnerUserFlag.
        return queryUserByIds(MapperOwnerUserFlag.findOwnerUserIds(mapperOwnerUserBeans));
    }

    /**
     * Paging is controlled entirely by the condition object, and no user id filter is applied
     * here.
     */
    PageScatterResult<UserDbto> queryUsers(PageScatterCondition<UserDbto> queryCondition);

}
