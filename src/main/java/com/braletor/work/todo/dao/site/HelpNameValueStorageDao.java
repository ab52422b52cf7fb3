/*
 * MyBatis mapper for small editable name/value records. A lookup by name goes through
 * selectUniqueOne and yields at most one record as an Optional. An update by id uses a wrapper
 * built by the caller, and the affected row count becomes either the re-read record or an
 * exception. The caller picks the exception type for the not-found case, while a multi-row update
 * or a row that cannot be read back raises HandleStoreException.
 */
package com.braletor.work.todo.dao.site;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.braletor.framework.core.exception.HandleStoreException;
import com.braletor.framework.core.exception.standard.CustomException;
import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.HelpNameValueStorageDbto;

import java.util.Optional;
import java.util.function.Function;

import org.apache.ibatis.annotations.Mapper;

/**
 * 帮助的, 可编辑的,记录很简单的数据存储的Dao
 */
@Mapper
public interface HelpNameValueStorageDao extends BaseIdDateDao<HelpNameValueStorageDbto> {


  /** 通过名字获取到唯一的数据, 最多一个 */
  default Optional<HelpNameValueStorageDbto> selectOptionalByName(final String name) {
    final LambdaQueryWrapper<HelpNameValueStorageDbto> query = new LambdaQueryWrapper<HelpNameValueStorageDbto>()
        .eq(HelpNameValueStorageDbto::getName, name);
    // A name with no stored record gives an empty Optional.
    return selectUniqueOne(query);
  }




  /** 根据影响行数判断修改结果: 0行时抛出指定异常, 1行时返回修改后的数据, 多行时抛出存储异常 */
  default HelpNameValueStorageDbto updateSuccessThenResultById(final long recordId,
                                                               final LambdaUpdateWrapper<HelpNameValueStorageDbto> source,
                                                               final Function<String, CustomException> exceptionSupplier) {
    // A fresh entity with nothing set only fills the entity argument of update. The caller's
    // source wrapper is changed in place, because the id condition is appended to it, so reusing
    // that wrapper later keeps the id condition.
    final HelpNameValueStorageDbto idBean = new HelpNameValueStorageDbto();
    // The caller's wrapper carries the columns to set; the id condition is added to it. The
    // affected row count decides which branch runs below.
    final int result = update(idBean, source.eq(HelpNameValueStorageDbto::getId, recordId));
    if (result == 0) {
      // The formatted message is passed to the caller's factory, and the exception it returns is
      // thrown; for recordId 42 the message names id 42.
      throw exceptionSupplier.apply(String.format("修改数据id:[%s]时数据不存在", recordId));
    } else if (result == 1) {
      // The row is read back so callers get its stored state after the update.
      return selectOptionalById(recordId).orElseThrow(() -> new HandleStoreException("修改数据id:[%s]成功了但是查询不到数据",
                                                                                      recordId));
    } else {
      // More than one affected row for a single id is reported as a store error that carries both
      // the id and the row count.
      throw new HandleStoreException("执行 update 使用id:[%s]条件的时候出来更新多条:[%s]的情况", recordId, result);
    }
  }

}
