package com.braletor.work.todo.service;

import com.braletor.framework.auth.token.SimpleSiteUserToken;
import com.braletor.framework.core.exception.BadReqGetNoDataException;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.model.dbto.site.UserDbto;

import java.util.List;
import java.util.Optional;

/**
 * Validity periods below use mixed units: seconds for validation, milliseconds for site tokens.
 */
public interface UserAuthService {

    /**
     * 过期时间
     */
    public static final int validateExpireSeconds = 5 * 60;
    /**
     * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000.
     */
    public static final long siteTokenExpire = 1000L * 60 * 60 * 24;
    /**
     * Passed unchanged as the lifetime of per-user tokens; its unit follows createTokenByUserKey.
     */
    public static final long userTokenExpire = 1471228928L;

    /**
     * 获取-web用于登录用户-token
     *
     */
    SimpleSiteUserToken showSimpleSiteUserToken();

    /**
     * 创建该用户专属的带创建时间的token
     *
     * @param userId
     * @return token
     */
    default String createUserToken(final long userId) {
        // The user id in decimal text is the token key, so tokens are tied to a single user.
        return showSimpleSiteUserToken().createTokenByUserKey(String.valueOf(userId), userTokenExpire);
    }

    /**
     * 添加用户
     *
     * @param user
     * @return
     */
    UserDbto addUser(UserDbto user);

    /**
     * 通过手机号码添加用户
     *
     * @param phone 手机号码
     */
    default UserDbto addUserByPhone(final String phone) {
        // The phone number doubles as the account name; no password is set at this step.
        final UserDbto user = new UserDbto();
        user.setAccount(phone);
        user.setPhone(phone);
        return addUser(user);
    }

    /**
     * 根据用户id设置用户信息
     *
     * @param userId
     * @return
     */
    UserDbto setUser(long userId, UserDbto user);

    /**
     * 通过手机号查询用户
     *
     * @param phone 手机号码
     * @return 用户
     */
    Optional<UserDbto> queryUserByPhone(final String phone);

    /**
     * 根据用户id查询用户
     *
     * @param userId 用户id
     * @return
     */
    default UserDbto getUserById(final long userId) {
        // A missing user raises a get-no-data bad request carrying the id.
        return this.queryUserById(userId).orElseThrow(() -> new BadReqGetNoDataException("用户id:[%s]不存在", userId));
    }

    /**
     * 根据用户id查询用户
     *
     * @param userId 用户id
     * @return
     */
    public Optional<UserDbto> queryUserById(final long userId);

    /**
     * 根据用户id批量查询用户
     *
     * @param userIds 用户id
     * @return
     */
    List<UserDbto> queryUsersByIds(SetLong userIds);

    /**
     * 根据账号密码查询用户
     *
     * @return
     */
    Optional<UserDbto> queryUserByAccountClientSecret(String account, String clientSecret);

    /**
     * 根据用户id和密码查询用户
     *
     * @param userId
     * @param clientSecret
     * @return
     */
    public Optional<UserDbto> queryUserByIdClientSecret(long userId, String clientSecret);


    /**
     * 重置用户密码
     *
     * @param userId
     * @param clientSecret
     * @return
     */
    public UserDbto resetUserSecret(long userId, String clientSecret);

    /**
     * 创建用于存储时的密钥
     *
     * @param clientSecret
     * @return
     */
    public String createServerSaltSecretFromClientSecret(final String clientSecret);

}
