package com.braletor.work.todo.service;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.util.generic.define.OptionalString;
import com.braletor.work.todo.model.dbto.site.HelpNameValueStorageDbto;

import java.util.Optional;

/**
 * 存放杂七杂八的东西的仓库
 */
public interface HelpStorageService {

    /**
     * 创建help名值互存服务
     * @param name 互存名称
     * @return help名值互存对象
     */
    HelpNameValueStorageDbto createHelpNameValueStorage(String name);

    /**
     * 根据名称将值设置到help存储
     * @param name help名称
     * @param valueOptional 值
     * @return help名值互存对象
     * @exception BadReqException 根据name找不到help名值互存
     */
    HelpNameValueStorageDbto setHelpStorageValueByName(String name, OptionalString valueOptional);

    /**
     * 根据名称从help存储取值
     * @param name help名称
     * @return help名值互存对象
     * @exception BadReqException 根据name找不到help名值互存
     */
    default HelpNameValueStorageDbto getHelpStorageValueByName(String name) {
        // Unlike the exchange lookup, this BadReqException carries no status code, only the
        // message naming the missing name.
        return queryHelpStorageValueByName(name)
            .orElseThrow(() -> new BadReqException("不存在name:[%s]", name));
    }

    /**
     * 根据名称查询help存储值
     * @param name help唯一名称
     * @return help名值互存对象， 可能为空
     */
    Optional<HelpNameValueStorageDbto> queryHelpStorageValueByName(String name);




}
