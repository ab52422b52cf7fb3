/*
 * Manages name/value storage records: creation under a generated name, lookup by name, and value
 * updates. A record is named by a random UUID and tagged with the caller's marker.
 * setHelpStorageValueByName first resolves the name to a record through getHelpStorageValueByName,
 * so the record must already exist before its value can be written.
 */
package com.braletor.work.todo.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.util.generic.define.OptionalString;
import com.braletor.work.todo.dao.site.HelpNameValueStorageDao;
import com.braletor.work.todo.model.dbto.site.HelpNameValueStorageDbto;
import com.braletor.work.todo.service.HelpStorageService;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class HelpStorageServiceImpl implements HelpStorageService {
    @Resource
    private HelpNameValueStorageDao helpNameValueStorageDao;

    @Override
    public HelpNameValueStorageDbto createHelpNameValueStorage(String marker) {
        HelpNameValueStorageDbto record = new HelpNameValueStorageDbto();
        // A UUID string is 36 characters with four dashes; removing them leaves a 32-character hex
        // name.
        record.setName(
                UUID.randomUUID().toString().replaceAll("-", "")
        );
        record.setMarker(marker);
        return helpNameValueStorageDao.insertSuccessThenResult(
                record
        );
    }

    @Override
    public HelpNameValueStorageDbto setHelpStorageValueByName(String name, OptionalString valueOptional) {
        HelpNameValueStorageDbto originRecord = getHelpStorageValueByName(name);
        // A present value is written by an entity update, and an absent one goes through an update
        // wrapper instead.
        return valueOptional.out()
                .map(value -> {
                    HelpNameValueStorageDbto update = new HelpNameValueStorageDbto();
                    update.setValue(value);
                    return helpNameValueStorageDao.updateSuccessThenResult(originRecord.getId(), update,
                            error -> new BadReqException("修改存储错误,%s", error)
                    );
                })
                .orElseGet(
                        () -> {
                            // valueOptional is empty on this path, so orElse(null) always yields
                            // null and the wrapper sets the value column explicitly to NULL. This
                            // clears the stored value, which an entity update with a null field
                            // would skip under MyBatis-Plus's default field strategy.
                            LambdaUpdateWrapper<HelpNameValueStorageDbto> update = new LambdaUpdateWrapper<HelpNameValueStorageDbto>()
                                    .set(HelpNameValueStorageDbto::getValue, valueOptional.out().orElse(null));
                            return helpNameValueStorageDao.updateSuccessThenResultById(originRecord.getId(), update,
                                    error -> new BadReqException("修改存储错误,%s", error)
                            );
                        }
                );
    }

    @Override
    public Optional<HelpNameValueStorageDbto> queryHelpStorageValueByName(String name) {
        // An empty Optional means no record has this name; this lookup does not throw for an
        // unknown name.
        return helpNameValueStorageDao.selectOptionalByName(name);
    }
}
