/*
 * Base id-and-date DAO for markers on user-to-project mappings, adding only a display label and a
 * blank-entity factory.
 */
package com.braletor.work.todo.dao.site;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.ProjectUserJoinMapperMarkerDbto;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ProjectUserJoinMapperMarkerDao extends BaseIdDateDao<ProjectUserJoinMapperMarkerDbto> {

    default String showDataRecordName() {
        return "用户加入项目的映射的标记";
    }

    /**
     * Gives the base DAO a new empty marker record.
     */
    @Override
    default ProjectUserJoinMapperMarkerDbto createEmptyEntity() {
        return new ProjectUserJoinMapperMarkerDbto();
    }
}
