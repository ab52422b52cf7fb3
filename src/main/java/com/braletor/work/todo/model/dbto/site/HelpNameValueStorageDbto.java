/*
 * Maps one row of t_help_name_value_storage, a free-form entry made of a name, an optional marker
 * and a text value. The class only carries data, and no unique index is declared on the name, so
 * two rows may share one.
 */
package com.braletor.work.todo.model.dbto.site;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableCharset;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableEngine;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlCharsetConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlEngineConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlTypeConstant;
import com.braletor.framework.model.dao.style5.AbstractSiteDbto;
import com.braletor.framework.model.document.flag.DatabaseTransformObject;
import com.braletor.framework.model.document.flag.DbtoClassFlag;

/**
 * 帮助的, 可编辑的, 很简单的名值存储
 */
@TableName("t_help_name_value_storage")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "帮助的名值存储",
        describe = "可编辑的, 很简单的数据存储"
)
public class HelpNameValueStorageDbto extends AbstractSiteDbto<HelpNameValueStorageDbto> {

    /**
     * The only column here declared with isNull = false, so a row cannot be inserted without a
     * name. It holds 64 characters at most.
     */
    @TableField(value = "f_name")
    @Column(comment = "名字", isNull = false, length = 64)
    private String name;

    /**
     * Optional, up to 200 characters.
     */
    @TableField(value = "f_marker")
    @Column(comment = "标记", length = 200)
    private String marker;

    /**
     * TEXT, so the value is not held to the 64 and 200 character limits of the name and marker.
     */
    @TableField(value = "f_value")
    @Column(comment = "值", type = MySqlTypeConstant.TEXT)
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
