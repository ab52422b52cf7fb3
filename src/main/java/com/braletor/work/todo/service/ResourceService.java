/*
 * Declares how file resources are stored and fetched in batches. The default method runs the
 * set-based batch lookup, then sorts its result so the order follows a caller-supplied id list.
 */
package com.braletor.work.todo.service;

import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.model.dbto.site.FileResourceDbto;

import java.util.Comparator;
import java.util.List;

public interface ResourceService {

    /**
     * 添加文件资源
     *
     * @param fileResource 文件资源
     * @return 添加后的文件资源
     */
    FileResourceDbto addFileResource(FileResourceDbto fileResource);

    /**
     * The resources come back in the order of resourceIds.
     */
    default List<FileResourceDbto> getFileResourcesSortableByIds(List<Long> resourceIds) {
        final List<FileResourceDbto> resources = getFileResourcesByIds(SetLong.of(resourceIds));
        // Each resource is keyed by the position of its id in resourceIds. For ids [7, 3, 5] the
        // keys are 7→0, 3→1, 5→2, so the list comes back as 7, 3, 5; this sorts in place.
        resources.sort(Comparator.comparingInt(resource -> resourceIds.indexOf(resource.getId())));
        return resources;
    }

    List<FileResourceDbto> getFileResourcesByIds(SetLong resourceIds);
}
