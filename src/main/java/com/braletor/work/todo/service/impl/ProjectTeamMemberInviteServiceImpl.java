/*
 * Creates and looks up invitation tickets for joining a project team, plus the process records
 * tied to each ticket, storing both through their two DAOs. A ticket is built from the inviting
 * member's stored record, gets a random lookup key and an expiry computed from the current time,
 * and is inserted in one step. Invitees later reach it through
 * getProjectTeamMemberInviteTicketByKey. Process records are added as given, listed by ticket id,
 * fetched by id, and finished by writing a linked member id onto them.
 */
package com.braletor.work.todo.service.impl;

import com.braletor.framework.core.exception.BadReqException;
import com.braletor.framework.core.status.Status;
import com.braletor.work.todo.dao.site.ProjectTeamMemberInviteProcessDao;
import com.braletor.work.todo.dao.site.ProjectTeamMemberInviteTicketDao;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberInviteProcessDbto;
import com.braletor.work.todo.model.dbto.site.ProjectTeamMemberInviteTicketDbto;
import com.braletor.work.todo.service.ProjectTeamMemberInviteService;
import com.braletor.work.todo.service.ProjectTeamMemberService;
import com.braletor.work.todo.service.ProjectTeamService;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ProjectTeamMemberInviteServiceImpl implements ProjectTeamMemberInviteService {

    @Resource
    private ProjectTeamMemberService projectTeamMemberService;
    @Resource
    private ProjectTeamService projectTeamService;
    @Resource
    private ProjectTeamMemberInviteTicketDao projectTeamMemberInviteTicketDao;
    @Resource
    private ProjectTeamMemberInviteProcessDao projectTeamMemberInviteProcessDao;


    @Override
    public ProjectTeamMemberInviteTicketDbto createProjectTeamMemberInviteTicket(long targetTeamId, boolean requireInviterSure, boolean inviteeTeamLiable, boolean inviteeManageTeam, long inviterMemberId, long expireSeconds) {
        // The inviter is loaded before anything else, so an unknown inviterMemberId makes
        // getProjectTeamMemberById throw and no ticket is built or stored.
        ProjectTeamMemberDbto inviterMember = this.projectTeamMemberService.getProjectTeamMemberById(inviterMemberId);
        ProjectTeamMemberInviteTicketDbto ticket = new ProjectTeamMemberInviteTicketDbto();
        ticket.fillByInviterMember(inviterMember);
        ticket.setRequireInviterSure(requireInviterSure);
        ticket.setTargetTeamId(targetTeamId);
        // A random key, by which the invitee finds the ticket.
        ticket.setTicketKey(UUID.randomUUID().toString().replace("-", ""));
        // The same three flags drive the ticket's judge status; requireInviterSure is also stored
        // on its own just above.
        ticket.fillFutureJudgeStatus(requireInviterSure, inviteeTeamLiable, inviteeManageTeam);
        // Seconds are turned into milliseconds as a long, so 3600 gives now plus 3,600,000 ms, one
        // hour ahead; 0 gives an expiry of now.
        ticket.setExpireDate(new Date(System.currentTimeMillis() + (expireSeconds * 1000L)));
        return this.projectTeamMemberInviteTicketDao.insertSuccessThenResult(ticket);
    }

    @Override
    public ProjectTeamMemberInviteTicketDbto getProjectTeamMemberInviteTicketByKey(String ticketKey) {
        // A blank ticket carrying only the key serves as the query condition; selectUniqueOne
        // returns an Optional, and an empty one becomes a BadReqException that names the key.
        ProjectTeamMemberInviteTicketDbto condition = new ProjectTeamMemberInviteTicketDbto();
        condition.setTicketKey(ticketKey);
        return this.projectTeamMemberInviteTicketDao.selectUniqueOne(condition)
                .orElseThrow(() -> new BadReqException("ticketKey:[%s]对应的ticket不存在", ticketKey));
    }

    @Override
    public ProjectTeamMemberInviteTicketDbto getProjectTeamMemberInviteTicketById(long ticketId) {
        // The lambda turns the DAO's error text into a BadReqException with noData status.
        return this.projectTeamMemberInviteTicketDao.selectHaveDataById(ticketId, error -> new BadReqException(Status.BadReq.noData, "ticket不存在,%s", error));
    }

    @Override
    public ProjectTeamMemberInviteProcessDbto addProjectTeamMemberInviteProcess(ProjectTeamMemberInviteProcessDbto process) {
        // The process is inserted exactly as the caller filled it; nothing is checked or defaulted
        // here.
        return this.projectTeamMemberInviteProcessDao.insertSuccessThenResult(process);
    }

    @Override
    public List<ProjectTeamMemberInviteProcessDbto> queryProjectTeamMemberInviteProcessByTicketId(Long ticketId) {
        ProjectTeamMemberInviteProcessDbto condition = new ProjectTeamMemberInviteProcessDbto();
        condition.setTicketId(ticketId);
        return this.projectTeamMemberInviteProcessDao.selectList(condition);
    }

    @Override
    public ProjectTeamMemberInviteProcessDbto getProjectTeamMemberInviteProcess(long processId) {
        return this.projectTeamMemberInviteProcessDao.selectHaveDataById(processId, error -> new BadReqException(Status.BadReq.noData, "不存在用户记录,%s", error));
    }

    @Override
    public List<ProjectTeamMemberInviteTicketDbto> queryProjectTeamMemberInviteTicketByUser(long userId) {
        ProjectTeamMemberInviteTicketDbto condition = new ProjectTeamMemberInviteTicketDbto();
        // Matches on the inviter's user id, so this lists the tickets a user created, not ones
        // sent to them.
        condition.setInviterUserId(userId);
        return this.projectTeamMemberInviteTicketDao.selectList(condition);
    }

    @Override
    public ProjectTeamMemberInviteProcessDbto setProjectTeamMemberInviteProcessFinish(Long processId, Long memberId) {
        // Only linkMemberId is set on the update object, so finishing a process means recording
        // which member the invitation produced.
        ProjectTeamMemberInviteProcessDbto updateRecord = new ProjectTeamMemberInviteProcessDbto();
        updateRecord.setLinkMemberId(memberId);
        return this.projectTeamMemberInviteProcessDao.updateSuccessThenResult(processId, updateRecord, error -> new BadReqException(Status.BadReq.noData, error));
    }
}
