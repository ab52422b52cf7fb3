/*
 * Stores file resource records and reads them back by a set of ids. Each call goes straight to the
 * file resource DAO, with no checks or changes of its own, and the DAO's result is returned as is.
 */
package com.braletor.work.todo.service.impl;

import com.braletor.framework.util.generic.define.SetLong;
import com.braletor.work.todo.dao.site.FileResourceDao;
import com.braletor.work.todo.model.dbto.site.FileResourceDbto;
import com.braletor.work.todo.service.ResourceService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ResourceServiceImpl implements ResourceService {

    @Resource
    private FileResourceDao fileResourceDao;

    @Override
    public FileResourceDbto addFileResource(FileResourceDbto fileResource) {
        return fileResourceDao.insertSuccessThenResult(fileResource);
    }

    @Override
    public List<FileResourceDbto> getFileResourcesByIds(SetLong resourceIds) {
        return fileResourceDao.selectByIds(resourceIds);
    }

}
