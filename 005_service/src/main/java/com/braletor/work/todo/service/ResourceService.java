package com.braletor.work.todo.service;

import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.model.dbto.site.FileResourceDbto;

import java.util.List;

/**
 * Storage of file resource rows only.
 */
public interface ResourceService {

    /**
     * 添加文件资源
     *
     * @param fileResource 文件资源
     * @return 添加后的文件资源
     */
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
