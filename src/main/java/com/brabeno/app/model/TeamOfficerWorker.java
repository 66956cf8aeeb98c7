/*
 * Puts team officer and team worker records into one common shape so both can be handled the same
 * way, and converts lists of that shape back. getByOfficer and getByWorker copy the source's id,
 * team id, user id, phone, create time, team and user, and in both cases the source id lands in
 * officerId. The two list converters read officerId back as the id and copy the other scalar
 * fields, but not team or user, so converted results carry no Team or User object.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeamOfficerWorker implements Serializable {

	private String createTime;
	private String officerId;
	private String phone;
	private Team team;
	private String teamId;
	private User user;
	private String userId;
	private String workerId;

	/**
	 * 根据团队队长取得
	 * @param teamOfficer
	 * @return
	 */
	public static TeamOfficerWorker getByOfficer(TeamOfficer teamOfficer){
		// A null teamOfficer throws NullPointerException at the first getter call.
		TeamOfficerWorker teamOfficerWorker = new TeamOfficerWorker();
		teamOfficerWorker.setOfficerId(teamOfficer.getId());
		teamOfficerWorker.setTeamId(teamOfficer.getTeamId());
		teamOfficerWorker.setUserId(teamOfficer.getUserId());
		teamOfficerWorker.setPhone(teamOfficer.getPhone());
		teamOfficerWorker.setCreateTime(teamOfficer.getCreateTime());
		teamOfficerWorker.setTeam(teamOfficer.getTeam());
		teamOfficerWorker.setUser(teamOfficer.getUser());
		return teamOfficerWorker;
	}
	/**
	 * 根据团队队员取得
	 * @param teamWorker
	 * @return
	 */
	public static TeamOfficerWorker getByWorker(TeamWorker teamWorker){
		TeamOfficerWorker teamOfficerWorker = new TeamOfficerWorker();
		// The worker's own id goes into officerId, not workerId, because both list converters read
		// officerId; a worker built here converts back with its id intact.
		teamOfficerWorker.setOfficerId(teamWorker.getId());
		teamOfficerWorker.setTeamId(teamWorker.getTeamId());
		teamOfficerWorker.setUserId(teamWorker.getUserId());
		teamOfficerWorker.setPhone(teamWorker.getPhone());
		teamOfficerWorker.setCreateTime(teamWorker.getCreateTime());
		teamOfficerWorker.setTeam(teamWorker.getTeam());
		teamOfficerWorker.setUser(teamWorker.getUser());
		return teamOfficerWorker;
	}

	/**
	 * 团队队长列表转换
	 * @param teamOfficers  团队队员列表
	 * @return
	 */
	public static List<TeamOfficer> toTeamOfficerList(List<TeamOfficerWorker> teamOfficers){
		List<TeamOfficer> teamOfficerList = new ArrayList<>();
		// Null or empty input returns null rather than an empty list, so callers must check for
		// null. For example, an empty list gives null, while a list of two items gives two new
		// TeamOfficer objects.
		if(teamOfficers != null && teamOfficers.size() > 0){
			for(int i = 0; i < teamOfficers.size(); i++){
				TeamOfficer teamOfficer = new TeamOfficer();
				teamOfficer.setId(teamOfficers.get(i).getOfficerId());
				teamOfficer.setTeamId(teamOfficers.get(i).getTeamId());
				teamOfficer.setUserId(teamOfficers.get(i).getUserId());
				teamOfficer.setPhone(teamOfficers.get(i).getPhone());
				teamOfficer.setCreateTime(teamOfficers.get(i).getCreateTime());
				teamOfficerList.add(teamOfficer);
			}
		}else{
			teamOfficerList = null;
		}
		return teamOfficerList;
	}

	/**
	 * Mirrors toTeamOfficerList for TeamWorker: null or empty input returns null, otherwise each
	 * item becomes one TeamWorker.
	 */
	public static List<TeamWorker> toTeamWorkerList(List<TeamOfficerWorker> teamOfficers){
		List<TeamWorker> teamWorkerList = new ArrayList<>();
		if(teamOfficers != null && teamOfficers.size() > 0){
			for(int i = 0; i < teamOfficers.size(); i++){
				TeamWorker teamWorker = new TeamWorker();
				// Takes the id from officerId, where getByWorker stored it.
				teamWorker.setId(teamOfficers.get(i).getOfficerId());
				teamWorker.setTeamId(teamOfficers.get(i).getTeamId());
				teamWorker.setUserId(teamOfficers.get(i).getUserId());
				teamWorker.setPhone(teamOfficers.get(i).getPhone());
				teamWorker.setCreateTime(teamOfficers.get(i).getCreateTime());
				teamWorkerList.add(teamWorker);
			}
		}else{
			teamWorkerList = null;
		}
		return teamWorkerList;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOfficerId() {
		return officerId;
	}

	public void setOfficerId(String officerId) {
		this.officerId = officerId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Neither factory method sets this field, so it stays null unless set directly.
	 */
	public String getWorkerId() {
		return workerId;
	}

	public void setWorkerId(String workerId) {
		this.workerId = workerId;
	}
}
