/*
 * Maps one row of t_project_user_join_mapper_marker, a titled marker value attached to a
 * ProjectUserJoinMapperDbto. The value column is NOT NULL, so the class folds null into
 * EMPTY_VALUE. fillOptionalValue and fillMarkerValueEmptyValueIfAbsent write that constant in
 * place of absence, and matchMarkerValue compares against it. fillByProjectUserJoinMapper copies
 * the mapper's id and user id. asUserProjectGather wraps a list of markers in a
 * SubjectMarkerGatherDto.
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
import com.braletor.framework.util.generic.define.OptionalString;
import com.braletor.framework.util.generic.define.SetString;
import com.braletor.work.todo.model.dto.marker.SubjectMarkerGatherDto;

import java.util.List;

/**
 * 用户加入项目的映射的标记: a title and value that a user puts on one of its join mappers.
 */
@TableName("t_project_user_join_mapper_marker")
@TableCharset(MySqlCharsetConstant.UTF8MB4)
@TableEngine(MySqlEngineConstant.InnoDB)
@DatabaseTransformObject
@DbtoClassFlag(
        value = "用户加入项目的映射的标记",
        describe = "用户加入项目的映射的标记"
)
public class ProjectUserJoinMapperMarkerDbto extends AbstractSiteDbto<ProjectUserJoinMapperMarkerDbto> {

    /** 标记的空值 */
    private static final String EMPTY_VALUE = "";

    /**
     * NOT NULL, normally filled by fillByProjectUserJoinMapper from the mapper's row id.
     */
    @TableField(value = "f_join_mapper_id")
    @Column(comment = "用户加入项目的映射id", isNull = false)
    private Long joinMapperId;

    /**
     * Copied from the mapper's userId, so it can be queried without going through the mapper row.
     */
    @TableField(value = "f_mapper_user_id")
    @Column(comment = "映射的用户id")
    private Long mapperUserId;

    /**
     * Nullable key of up to 200 characters. anyMatchTitle treats a null title as matching nothing.
     */
    @TableField(value = "f_title")
    @Column(comment = "标记键", length = 200)
    private String title;

    /**
     * NOT NULL and up to 1000 characters. A null in memory has to be replaced before insert, which
     * is what fillMarkerValueEmptyValueIfAbsent does.
     */
    @TableField(value = "f_value")
    @Column(comment = "标记值", isNull = false, length = 1000)
    private String value;

    /** 值为空时填入空值 */
    public void fillMarkerValueEmptyValueIfAbsent() {
        // Replaces only null and leaves any other value untouched.
        if (value == null) {
            value = EMPTY_VALUE;
        }
    }

    /** 填入映射的id与用户 */
    public void fillByProjectUserJoinMapper(final ProjectUserJoinMapperDbto mapper) {
        // The mapper must be saved so getId() gives its row id.
        this.joinMapperId = mapper.getId();
        this.mapperUserId = mapper.getUserId();
    }

    /** 值是否与给出的相同; an absent value compares as the empty value */
    public boolean matchMarkerValue(final OptionalString valueOptional) {
        // Both sides turn absence into EMPTY_VALUE, so a null stored value matches an empty
        // optional. The comparison is the case-sensitive String.equals.
        final String current = value == null ? EMPTY_VALUE : value;
        return current.equals(valueOptional.out().orElse(EMPTY_VALUE));
    }

    /** 设置值; an absent value becomes the empty value */
    public ProjectUserJoinMapperMarkerDbto fillOptionalValue(final OptionalString valueOptional) {
        // Overwrites any current value. An empty optional stores EMPTY_VALUE, never null.
        this.value = valueOptional.out().orElse(EMPTY_VALUE);
        return this;
    }

    /** 标记键是否在给出的键中 */
    public Boolean anyMatchTitle(final SetString titles) {
        // A null title never matches, and the result is a boxed Boolean that this method never
        // returns as null.
        return title != null && titles.out().contains(title);
    }

    /** 把用户的标记聚合为全集 */
    public static SubjectMarkerGatherDto asUserProjectGather(final List<ProjectUserJoinMapperMarkerDbto> markers) {
        // Passes the list as given to the SubjectMarkerGatherDto constructor.
        return new SubjectMarkerGatherDto(markers);
    }

    public Long getJoinMapperId() {
        return joinMapperId;
    }

    public void setJoinMapperId(Long joinMapperId) {
        this.joinMapperId = joinMapperId;
    }

    public Long getMapperUserId() {
        return mapperUserId;
    }

    public void setMapperUserId(Long mapperUserId) {
        this.mapperUserId = mapperUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
