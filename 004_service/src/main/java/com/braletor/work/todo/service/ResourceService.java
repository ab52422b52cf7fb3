package com.braletor.work.todo.service;

import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.model.dbto.site.FileResourceDbto;

import java.util.List;

public interface ResourceService {

    FileResourceDbto addFileResource(FileResourceDbto fileResource);

    /**
     * Converting to SetLong drops any order the caller's list had, so the result order comes from
     * the DAO, not from resourceIds.
     */
    default List<FileResourceDbto> getFileResourcesSortableByIds(List<Long> resourceIds) {
        return getFileResourcesByIds(SetLong.of(resourceIds));
    }

    List<FileResourceDbto> getFileResourcesByIds(SetLong resourceIds);

}
