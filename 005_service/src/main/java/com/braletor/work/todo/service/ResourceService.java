package com.braletor.work.todo.service;

import com.braletor.work.todo.model.dbto.site.FileResourceDbto;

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
}
