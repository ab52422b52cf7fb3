package com.braletor.work.todo.dao.site;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.dao.ExtendsBaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.ProjectDbto;
import com.braletor.work.todo.model.status.project.ProjectUsefulProcessStatus;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProjectDao extends BaseIdDateDao<ProjectDbto>, ExtendsBaseIdDateDao<ProjectDbto> {

    default String showDataRecordName() {
        return "项目";
    }

    @Override
    default ProjectDbto createEmptyEntity() {
        return new ProjectDbto();
    }

    default Optional<Consumer<ProjectDbto>> logicDeleteFieldSetting() {
        // Logical delete writes the delete status onto the entity instead of removing the row.
        return Optional.of(project -> project.setUsefulProcessStatus(ProjectUsefulProcessStatus.delete));
    }

    default Optional<Predicate<ProjectDbto>> logicDeleteStatusPredicate() {
        return Optional.of(ProjectDbto::ifDelete);
    }

    /**
     * Returns only projects in the useful status; deleted or other-status projects of the owner
     * are left out.
     */
    default List<ProjectDbto> selectListByOwnerUserId(long ownerUserId) {
        final LambdaQueryWrapper<ProjectDbto> condition = ProjectDbto.queryWrapper().lambda()
                .eq(ProjectDbto::getUsefulProcessStatus, ProjectUsefulProcessStatus.useful)
                .eq(ProjectDbto::getOwnerUserId, ownerUserId);
        return selectList(condition);
    }

    default List<ProjectDbto> selectListByOwnerMemberIds(SetLong ownerMemberIds) {
        final LambdaQueryWrapper<ProjectDbto> condition = ProjectDbto.queryWrapper().lambda()
                .eq(ProjectDbto::getUsefulProcessStatus, ProjectUsefulProcessStatus.useful)
                .in(ProjectDbto::getOwnerMemberId, ownerMemberIds.out());
        // An empty id set would give an empty IN clause, so the emptiness flag is passed along
        // with the condition.
        return selectListIgnoreEmpty(condition, ownerMemberIds.isEmpty());
    }

}
