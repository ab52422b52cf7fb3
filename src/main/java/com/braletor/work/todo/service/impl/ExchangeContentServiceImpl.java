/*
 * Reads and writes content-exchange records through ContentExchangeDao: lookups by id, by one
 * unique key or by a set of keys, plain inserts, and a get-or-create of the empty content.
 * getEmptyContent builds a fresh empty template and matches stored rows on its content MD5, so
 * once such a row exists, callers get that row rather than a new insert.
 */
package com.braletor.work.todo.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.util.generic.define.SetString;
import com.braletor.work.todo.dao.site.ContentExchangeDao;
import com.braletor.work.todo.model.dbto.site.ContentExchangeDbto;
import com.braletor.work.todo.service.ExchangeContentService;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ExchangeContentServiceImpl implements ExchangeContentService {
    @Resource
    private ContentExchangeDao contentExchangeDao;

    @Override
    public ContentExchangeDbto getContentExchangeById(long contentId) {
        // The lambda turns the DAO's error text into a BadReqException, so a failed lookup by id
        // surfaces as a bad request rather than a null result.
        return contentExchangeDao.selectHaveDataById(
                contentId,
                error -> new BadReqException("获取内容出错,%s", error)
        );
    }

    @Override
    public Optional<ContentExchangeDbto> queryContentExchangeByUniqueKey(String uniqueKey) {
        ContentExchangeDbto condition = new ContentExchangeDbto();
        condition.setUniqueKey(uniqueKey);
        return contentExchangeDao.selectUniqueOne(condition);
    }

    @Override
    public List<ContentExchangeDbto> queryContentExchangeListByUniqueKeys(SetString uniqueKeys) {
        LambdaQueryWrapper<ContentExchangeDbto> condition = new LambdaQueryWrapper<ContentExchangeDbto>()
                .in(ContentExchangeDbto::getUniqueKey, uniqueKeys.out());
        // Whether the key set is empty is passed alongside the IN condition, so the DAO can handle
        // the empty case instead of issuing an IN over no values.
        return contentExchangeDao.selectListIgnoreEmpty(
                condition,
                uniqueKeys.isEmpty()
        );
    }

    @Override
    public ContentExchangeDbto addContentExchange(ContentExchangeDbto content) {
        return contentExchangeDao.insertSuccessThenResult(content);
    }

    @Override
    public ContentExchangeDbto getEmptyContent() {
        ContentExchangeDbto templateEmpty = ContentExchangeDbto.createEmptyContent();
        LambdaQueryWrapper<ContentExchangeDbto> condition = new LambdaQueryWrapper<>();
        // Only the template's MD5 is compared, so any stored row whose content hashes the same
        // counts as the empty content.
        condition.eq(ContentExchangeDbto::getContentMd5, templateEmpty.getContentMd5());
        // If no row matches, the template itself is inserted and returned, so the first call
        // creates the row that later calls find.
        return contentExchangeDao.selectList(condition).stream()
                .findFirst()
                .orElseGet(
                        () -> contentExchangeDao.insertSuccessThenResult(templateEmpty)
                );
    }
}
