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

    List<UserDbto> queryUserByIds(SetLong userIds);

    @CodeStandardMethodReadGetOneBeanById
    default UserDbto getUserById(long userId) {
        return queryUserById(userId).orElseThrow(
                () -> new BadReqException(Status.BadReq.noData, "不存在用户:id:[%s]", userId)
        );
    }

    @CodeStandardMethodReadQueryOneBeanById
    Optional<UserDbto> queryUserById(long userId);

    /**
     * Collects each bean's user id into a SetLong, so duplicate ids cause one lookup each and the
     * result order follows the DAO.
     */
    default <U> List<UserDbto> queryUserByBeans(Function<U, Long> userIdGetter, Collection<U> userBeans) {
        return queryUserByIds(SetLong.of(userIdGetter, userBeans));
    }

    /**
     * The owner user ids come from MapperOwnerUserFlag.findOwnerUserIds, so the beans need no id
     * getter.
     */
    default <U extends MapperOwnerUserFlag> List<UserDbto> queryUserByBeans(Collection<U> mapperOwnerUserBeans) {
        return queryUserByIds(MapperOwnerUserFlag.findOwnerUserIds(mapperOwnerUserBeans));
    }

    PageScatterResult<UserDbto> queryUsers(PageScatterCondition<UserDbto> queryCondition);

}
