package com.braletor.work.todo.dao.site;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberInviteProcessDbto;

import org.apache.ibatis.annotations.Mapper;

/** 项目团队邀请成员的记录 <br/> Dao */
@Mapper
public interface ProjectTeamMemberInviteProcessDao extends BaseIdDateDao<ProjectTeamMemberInviteProcessDbto> {





}
