/*
 * Maps one row of t_content_exchange: a piece of text, its MD5 as hex, and a unique key of up to
 * 200 characters. createEmptyContent builds the row that stands for empty text, deriving both the
 * MD5 and the key from the empty string. The three fields are set separately, and no method here
 * keeps them in step.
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

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * 交流的内容, found by its unique key.
 */
@TableName("t_content_exchange")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "交流的内容",
        describe = "存储用户交流过的内容"
)
public class ContentExchangeDbto extends AbstractSiteDbto<ContentExchangeDbto> {

    /** 空内容的唯一键的前缀 */
    private static final String EMPTY_CONTENT_KEY_PREFIX = "empty-";

    @TableField(value = "f_unique_key")
    @Column(comment = "唯一键", length = 200)
    private String uniqueKey;

    @TableField(value = "f_content_md5")
    @Column(comment = "内容的MD5", length = 32)
    private String contentMd5;

    @TableField(value = "f_content")
    @Column(comment = "内容", type = MySqlTypeConstant.TEXT)
    private String content;

    /** 空内容的模板: every empty content has the same MD5 and so the same unique key. */
    public static ContentExchangeDbto createEmptyContent() {
        // The content is an empty string, not null, so the row stores a value in f_content.
        final String content = "";
        // md5DigestAsHex gives 32 lowercase hex characters, which exactly fills the 32-character
        // contentMd5 column. The text is hashed as UTF-8 bytes.
        final String md5 = DigestUtils.md5DigestAsHex(content.getBytes(StandardCharsets.UTF_8));
        final ContentExchangeDbto empty = new ContentExchangeDbto();
        empty.setContent(content);
        empty.setContentMd5(md5);
        // The 6-character prefix plus the 32-character hash makes a 38-character key, well within
        // the 200-character uniqueKey column.
        empty.setUniqueKey(EMPTY_CONTENT_KEY_PREFIX + md5);
        return empty;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public String getContentMd5() {
        return contentMd5;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }

    public String getContent() {
        return content;
    }

    /**
     * Setting content does not recompute contentMd5 or uniqueKey.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
