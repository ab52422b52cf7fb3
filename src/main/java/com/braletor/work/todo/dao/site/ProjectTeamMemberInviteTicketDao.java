package com.braletor.work.todo.dao.site;

import com.braletor.framework.model.dao.style5.BaseIdDateDao;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberInviteTicketDbto;

import org.apache.ibatis.annotations.Mapper;

/** 连接到团队邀请成员的的入口. */
@Mapper
public interface ProjectTeamMemberInviteTicketDao extends BaseIdDateDao<ProjectTeamMemberInviteTicketDbto> {




}
