/*
 * A read-only holder for the full list of markers a user set on joining a project; the constructor
 * stores the given list itself, not a copy.
 */
package com.braletor.work.todo.model.dto.marker;

import com.braletor.work.todo.model.dbto.site.ProjectUserJoinMapperMarkerDbto;

import java.util.List;

/**
 * 用户加入项目时标记的全集
 */
public class SubjectMarkerGatherDto {

    private final List<ProjectUserJoinMapperMarkerDbto> markers;

    public SubjectMarkerGatherDto(final List<ProjectUserJoinMapperMarkerDbto> markers) {
        this.markers = markers;
    }

    public List<ProjectUserJoinMapperMarkerDbto> getMarkers() {
        return markers;
    }
}
