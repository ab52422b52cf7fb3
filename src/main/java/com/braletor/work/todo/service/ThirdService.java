/*
 * Declares access to the stored SMS gateway configurations and a default that picks one usable
 * configuration.
 */
package com.braletor.work.todo.service;

import com.braletor.framework.core.exception.ServerException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.model.able.UseStatusOptional;
import com.braletor.work.todo.model.dbto.site.ThirdCl253SmsAccessDbto;

import java.util.List;

public interface ThirdService {

    /**
     * 获取合适的创蓝253短信接口配置
     *
     * @return 创蓝253短信接口配置
     */
    default ThirdCl253SmsAccessDbto getUsefulCl253SmsAccess() {
        // Only configurations reporting a usable status are kept, and the first under the use
        // sorter is chosen; if none qualify, a ServerException with the platform data-config
        // status is thrown.
        return listAllCl253SmsAccess().stream().filter(ThirdCl253SmsAccessDbto::showUseStatus).min(UseStatusOptional.useSorter())
                .orElseThrow(() -> new ServerException(Status.Server.dataConfigPlatform, "没有配置合适的创蓝短信授权"));
    }

    /**
     * 罗列所有创蓝253短信接口配置
     *
     * @return 创蓝253短信接口配置列表
     */
    List<ThirdCl253SmsAccessDbto> listAllCl253SmsAccess();

}
