/*
 * Maps one row of t_marker_subject_note_item, a single note with the board it belongs to, its
 * author's user id and its text. These rows are what
 * MarkerSubjectNoteBoardDbto.createCountFromItems counts, and nothing in this class updates that
 * board count when a note is added or removed.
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
 * 留言
 */
@TableName("t_marker_subject_note_item")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "留言",
        describe = "留言板上的留言"
)
public class MarkerSubjectNoteItemDbto extends AbstractSiteDbto<MarkerSubjectNoteItemDbto> {

    /**
     * No foreign key is declared here, so nothing in this mapping stops a note from naming a board
     * id that has no row.
     */
    @TableField(value = "f_board_id")
    @Column(comment = "留言板id")
    private Long boardId;

    /**
     * Nullable, since the annotation has no isNull = false.
     */
    @TableField(value = "f_author_user_id")
    @Column(comment = "作者的用户id")
    private Long authorUserId;

    /**
     * TEXT, with no length limit set in the annotation.
     */
    @TableField(value = "f_content")
    @Column(comment = "留言内容", type = MySqlTypeConstant.TEXT)
    private String content;

    public Long getBoardId() {
        return boardId;
    }

    public void setBoardId(Long boardId) {
        this.boardId = boardId;
    }

    public Long getAuthorUserId() {
        return authorUserId;
    }

    public void setAuthorUserId(Long authorUserId) {
        this.authorUserId = authorUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
