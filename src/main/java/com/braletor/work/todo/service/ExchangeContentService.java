package com.braletor.work.todo.service;

import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodAddSimpleInstance;
import com.braletor.framework.core.code.standard.style01.flag.CodeStandardMethodReadGetOneBeanById;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.framework.util.generic.define.OptionalString;
import com.braletor.framework.util.generic.define.SetString;
import com.braletor.work.todo.model.dbto.site.ContentExchangeDbto;
import com.braletor.work.todo.model.flag.MapperExchangeContentFlag;

import java.util.List;
import java.util.Optional;

/**
 * Service for content exchange records, looked up by numeric id or by unique key. The get methods
 * throw when nothing is found, while the query methods return an Optional or a list.
 */
public interface ExchangeContentService {

    /**
     * 展示交换内容， 返回的必须是个已存在的交换内容， 否则要抛错
     * @param id 被交换内容的id
     * @return 交换内容
     */
    @CodeStandardMethodReadGetOneBeanById()
    ContentExchangeDbto getContentExchangeById(long id);

    /**
     * 根据唯一键查询交换内容
     * @param uniqueKey 唯一键
     * @return 交换内容， 可能为空
     */
    Optional<ContentExchangeDbto> queryContentExchangeByUniqueKey(String uniqueKey);

    /**
     * 根据唯一键查询交换内容列表
     * @param uniqueKeys 唯一键
     * @return 交换内容
     */
    List<ContentExchangeDbto> queryContentExchangeListByUniqueKeys(SetString uniqueKeys);

    /**
     * 根据唯一键获取交换内容
     * @param uniqueKey 交换内容唯一键
     * @return 交换内容
     * @exception BadReqException(Status.BadReq.noData) 根据唯一键找不到交换内容
     */
    default ContentExchangeDbto getContentExchangeByUniqueKey(String uniqueKey) {
        // The key is placed in the message through its %s placeholder, so an unknown key is named
        // in the BadReqException with status noData.
        return queryContentExchangeByUniqueKey(uniqueKey)
            .orElseThrow(() -> new BadReqException(Status.BadReq.noData,
                "根据uniqueKey:[%s]找不到交换内容", uniqueKey));
    }

    /**
     * 验证交换内容uniqueKey是属于已存在交换内容
     * @param uniqueKeyOptional 交换内容uniqueKey包装
     * @exception BadReqException(Status.BadReq.noData) 根据uniqueKey找不到交换内容
     */
    default void validateBadReqContentExchangeExistByUniqueKey(OptionalString uniqueKeyOptional) {
        // An absent key skips the check and passes. A present key must match an existing record,
        // or getContentExchangeByUniqueKey throws noData.
        uniqueKeyOptional.ifPresent(this::getContentExchangeByUniqueKey);
    }

    /**
     * 验证交换内容Flag是属于已存在交换内容
     * @param mapperExchangeContentFlag 交换内容Flag
     * @exception BadReqException(Status.BadReq.noData) 根据flag里的uniqueKey找不到交换内容
     */
    default void validateBadReqContentExchangeExistByUniqueKey(MapperExchangeContentFlag mapperExchangeContentFlag) {
        // Delegates to the OptionalString overload, so a flag whose showExchangeContentKey is
        // empty passes without any lookup.
        validateBadReqContentExchangeExistByUniqueKey(mapperExchangeContentFlag.showExchangeContentKey());
    }

    /**
     * 添加交换内容
     * @param contentExchange 交换内容
     * @return 交换内容
     */
    @CodeStandardMethodAddSimpleInstance()
    ContentExchangeDbto addContentExchange(ContentExchangeDbto contentExchange);

    /**
     * 获取空的交换内容
     * @return 空的交换内容
     */
    ContentExchangeDbto getEmptyContent();

}
