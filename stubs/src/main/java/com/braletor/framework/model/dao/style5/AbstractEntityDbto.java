// Stand-in for the framework this code was written on (com.braletor.framework): the id and the
// create/update dates that every table row has.
package com.braletor.framework.model.dao.style5;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;

import java.util.Date;

public abstract class AbstractEntityDbto {

  @TableId(value = "id", type = IdType.AUTO)
  @Column(isKey = true, isAutoIncrement = true, comment = "主键id")
  private Long id;

  // DATETIME, because actable makes a bare Date a DATE column and the time would be lost.
  @TableField(value = "create_date", fill = FieldFill.INSERT)
  @Column(type = MySqlTypeConstant.DATETIME, comment = "创建时间")
  private Date createDate;

  @TableField(value = "update_date", fill = FieldFill.INSERT_UPDATE)
  @Column(type = MySqlTypeConstant.DATETIME, comment = "修改时间")
  private Date updateDate;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }

  public Date getUpdateDate() {
    return updateDate;
  }

  public void setUpdateDate(Date updateDate) {
    this.updateDate = updateDate;
  }
}
