/*
 * MyBatis mapper for key-value storage records that adds a lookup by key to the inherited base DAO
 * methods.
 */
package com.braletor.work.todo.dao.site;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.HelpKeyValueStorageDbto;

import java.util.Optional;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface HelpKeyValueStorageDao extends BaseIdDateDao<HelpKeyValueStorageDbto> {

    /**
     * Builds an equality condition on the key column and hands it to the inherited
     * selectUniqueOne, wrapping the result as an Optional.
     */
    default Optional<HelpKeyValueStorageDbto> selectOptionalByKey(String key) {
        return selectUniqueOne(new LambdaQueryWrapper<HelpKeyValueStorageDbto>()
                .eq(HelpKeyValueStorageDbto::getKey, key));
    }
}
