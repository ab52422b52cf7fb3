/*
 * Maps one row of t_file_resource, which holds a file's name and address, with plain accessors and
 * no checks.
 */
package com.braletor.work.todo.model.dbto.site;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.gitee.sunchenbin.mybatis.actable.annotation.Column;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableCharset;
import com.gitee.sunchenbin.mybatis.actable.annotation.TableEngine;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlCharsetConstant;
import com.gitee.sunchenbin.mybatis.actable.constants.MySqlEngineConstant;
import com.braletor.framework.model.dao.style5.AbstractSiteDbto;
import com.braletor.framework.model.document.flag.DatabaseTransformObject;
import com.braletor.framework.model.document.flag.DbtoClassFlag;

/**
 * 文件资源
 */
@TableName("t_file_resource")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "文件资源",
        describe = "文件资源"
)
public class FileResourceDbto extends AbstractSiteDbto<FileResourceDbto> {

    /**
     * Up to 200 characters, since actable sets the column size from length.
     */
    @TableField(value = "f_title")
    @Column(comment = "文件的名字", length = 200)
    private String title;

    /**
     * The address column allows 1000 characters against 200 for the name. Neither length is
     * checked in this class, so a value that is too long only fails when MySQL stores the row.
     */
    @TableField(value = "f_url")
    @Column(comment = "文件的地址", length = 1000)
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
