/*
 * Stand-in for a class of the NetEase IM UI kit, whose sources this project does not hold.
 */
package com.netease.nim.uikit.business.team.helper;

/**
 * Names of team (and chat room) members as screens show them.
 */
public class TeamHelper {

    /**
     * The member's name in the team. The in-memory IM client keeps no team nicknames or
     * profiles, so this is the account itself.
     */
    public static String getTeamMemberDisplayName(String teamId, String account) {
        return account;
    }
}
