/*
 * Maps one row of t_marker_subject_note_board, whose only column of its own is the number of notes
 * on the board. One factory builds a new board with a zero count. The other builds a bean holding
 * a count taken from a list of note rows.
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

import java.util.List;

/**
 * 留言板: its item count is recounted from the items.
 */
@TableName("t_marker_subject_note_board")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "留言板",
        describe = "留言板"
)
public class MarkerSubjectNoteBoardDbto extends AbstractSiteDbto<MarkerSubjectNoteBoardDbto> {

    @TableField(value = "f_item_count")
    @Column(comment = "留言数", isNull = false)
    private Integer itemCount;

    /** 初始化的留言板: no items */
    public static MarkerSubjectNoteBoardDbto createInitInstance() {
        final MarkerSubjectNoteBoardDbto board = new MarkerSubjectNoteBoardDbto();
        // Zero is needed because f_item_count is declared isNull = false.
        board.setItemCount(0);
        return board;
    }

    /** 由全部留言统计的计数, as an update bean */
    public static MarkerSubjectNoteBoardDbto createCountFromItems(final List<MarkerSubjectNoteItemDbto> items) {
        final MarkerSubjectNoteBoardDbto board = new MarkerSubjectNoteBoardDbto();
        // The count is just the list's size: 3 note rows give 3 and an empty list gives 0.
        // Duplicates in the list are counted again, and a null list throws.
        board.setItemCount(items.size());
        return board;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }
}
