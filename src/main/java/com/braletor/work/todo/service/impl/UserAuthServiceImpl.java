package com.braletor.work.todo.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.braletor.framework.auth.token.SimpleSiteUserToken;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.exception.ServerException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.asserts.AssertUtil;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.dao.site.UserDao;
import com.braletor.work.todo.model.dbto.site.UserDbto;
import com.braletor.work.todo.service.UserAuthService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 用户认证服务层
 */
@Service
public class UserAuthServiceImpl implements UserAuthService {

    /**
     * Fixed server salt put before the client secret; changing it invalidates every stored secret.
     */
    private static final String SERVER_SECRET_SALT = "braletor.work.todo:user-secret:";

    /**
     * The token maker is created once and handed out on every call.
     */
    private final SimpleSiteUserToken simpleSiteUserToken = new SimpleSiteUserToken();

    @Resource
    private UserDao userDao;

    @Override
    public SimpleSiteUserToken showSimpleSiteUserToken() {
        return simpleSiteUserToken;
    }

    @Override
    public UserDbto addUser(UserDbto user) {
        // A secret given with the new user is stored only in its salted form.
        if (user.getSecret() != null) {
            // A user added without a secret has none stored, and queryUserByIdClientSecret never
            // matches such a user.
            user.setSecret(createServerSaltSecretFromClientSecret(user.getSecret()));
        }
        return userDao.insertSuccessThenResult(user);
    }

    @Override
    public UserDbto setUser(long userId, UserDbto user) {
        // As in addUser, a secret in the update bean is taken as a client secret and salted.
        if (user.getSecret() != null) {
            user.setSecret(createServerSaltSecretFromClientSecret(user.getSecret()));
        }
        // An unknown user id raises BadReqException with status noData.
        return userDao.updateSuccessThenResult(userId, user, error -> new BadReqException(Status.BadReq.noData, "修改用户错误,%s", error));
    }

    @Override
    public Optional<UserDbto> queryUserByPhone(String phone) {
        // More than one user with the phone is left to selectUniqueOne to report.
        return userDao.selectUniqueOne(new LambdaQueryWrapper<UserDbto>().eq(UserDbto::getPhone, phone));
    }

    @Override
    public Optional<UserDbto> queryUserById(long userId) {
        return userDao.selectOptionalById(userId);
    }

    @Override
    public List<UserDbto> queryUsersByIds(SetLong userIds) {
        return userDao.selectByIds(userIds);
    }

    @Override
    public Optional<UserDbto> queryUserByAccountClientSecret(String account, String clientSecret) {
        // The stored secret is the salted digest, so the client secret is salted before matching.
        return userDao.selectOptionalByAccountSecret(account, createServerSaltSecretFromClientSecret(clientSecret));
    }

    @Override
    public Optional<UserDbto> queryUserByIdClientSecret(long userId, String clientSecret) {
        // Salting happens before the lookup, so a null client secret fails the assertion even for
        // an unknown user.
        final String serverSecret = createServerSaltSecretFromClientSecret(clientSecret);
        // A user without a stored secret never matches.
        return userDao.selectOptionalById(userId).filter(user -> serverSecret.equals(user.getSecret()));
    }

    @Override
    public UserDbto resetUserSecret(long userId, String clientSecret) {
        final UserDbto update = new UserDbto();
        update.setSecret(createServerSaltSecretFromClientSecret(clientSecret));
        // An unknown user id raises BadReqException with status noData.
        return userDao.updateSuccessThenResult(userId, update, error -> new BadReqException(Status.BadReq.noData, "重置用户密码错误,%s", error));
    }

    @Override
    public String createServerSaltSecretFromClientSecret(final String clientSecret) {
        // A null client secret is rejected here, so every caller that salts first shares this
        // check.
        AssertUtil.assertMethodRequire(clientSecret, "clientSecret");
        // Hex SHA-256 of the server salt followed by the client secret.
        try {
            // A new digest is created on each call. MessageDigest keeps state and is not shared
            // between threads.
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // A fixed UTF-8 encoding gives the same digest for the same secret on any platform.
            final byte[] hash = digest.digest((SERVER_SECRET_SALT + clientSecret).getBytes(StandardCharsets.UTF_8));
            // 32 digest bytes become 64 lowercase hex characters.
            return HexFormat.of().formatHex(hash);
        } catch (NoSuchAlgorithmException e) {
            // Every Java runtime has SHA-256, so this is a broken platform.
            throw new ServerException(Status.Server.programConfigJava, "不支持SHA-256摘要:%s", e.getMessage());
        }
    }

}
