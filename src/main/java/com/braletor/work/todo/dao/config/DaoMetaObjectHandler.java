package com.braletor.work.todo.dao.config;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import java.util.Date;

import org.apache.ibatis.reflection.MetaObject;
import org.springframework.stereotype.Component;

/**
 * 持久化层自动填充字段的处理bean
 *
 */
@Component
public class DaoMetaObjectHandler implements MetaObjectHandler {

  /**
   * These are entity property names, not column names, because hasSetter and the fill calls look
   * up properties on the bean.
   */
  private static final String CREATE_DATE = "createDate";
  private static final String UPDATE_DATE = "updateDate";
  private static final String LOGIC_DELETE = "logicDelete";

  /**
   * 新增时填充创建时间, 修改时间, 逻辑删除状态(未删除)
   */
  @Override
  public void insertFill(final MetaObject metaObject) {
    // Called by MyBatis-Plus only for tables with an insert-fill field. Values the caller already
    // set are kept; a property the entity does not have is skipped.
    final Date now = new Date();
    // Create and update take the same instant, so a new row has equal create and update times.
    fillIfAbsent(metaObject, CREATE_DATE, now);
    fillIfAbsent(metaObject, UPDATE_DATE, now);
    // New rows start with logicDelete false, which queries that match on logicDelete = false
    // depend on.
    fillIfAbsent(metaObject, LOGIC_DELETE, false);
  }

  /**
   * 修改时填充修改时间
   */
  @Override
  public void updateFill(final MetaObject metaObject) {
    // Every update moves the modify time, even if the update bean carried an older value.
    if (metaObject.hasSetter(UPDATE_DATE)) {
      setFieldValByName(UPDATE_DATE, new Date(), metaObject);
    }
  }

  /** 仅当实体有此属性且属性为空时填充 */
  private void fillIfAbsent(final MetaObject metaObject, final String fieldName, final Object value) {
    if (metaObject.hasSetter(fieldName) && getFieldValByName(fieldName, metaObject) == null) {
      setFieldValByName(fieldName, value, metaObject);
    }
  }

}
