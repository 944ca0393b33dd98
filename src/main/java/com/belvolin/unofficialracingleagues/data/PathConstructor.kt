/*
 * Builds database paths as slash-joined strings. League-scoped paths start from /leagues/ followed
 * by the subscribed league id, and per-record paths append an id and then a field name. Every
 * league-scoped getter rereads StorageService.subscribedLeagueId on each access, so changing the
 * subscription redirects all later paths without any reset. For example, with league clean-league
 * and race r1, getRacePoleTimePath returns /leagues/clean-league/races/r1/pole/time.
 */
package com.belvolin.unofficialracingleagues.data

object PathConstructor {

    /**
     * If subscribedLeagueId is null, Kotlin string concatenation inserts the text null, which
     * gives /leagues/null.
     */
    private val basePath: String
        get() = leaguesPath + "/" + StorageService.subscribedLeagueId

    val driversPath: String
        get() = basePath + "/drivers"

    val rulesPath: String
        get() = basePath + "/rules"

    val racesPath: String
        get() = basePath + "/races"

    val teamsPath: String
        get() = basePath + "/teams"

    val tyresPath: String
        get() = basePath + "/tyres"

    /**
     * Ids are appended unchanged, so an id that contains a slash adds extra path levels.
     */
    fun getRacePath(raceId: String): String {
        return racesPath + "/" + raceId
    }

    fun getDriverPath(driverId: String): String {
        return driversPath + "/" + driverId
    }

    fun getTeamPath(teamId: String): String {
        return teamsPath + "/" + teamId
    }

    fun getDriverPointsPath(driverId: String): String {
        return getDriverPath(driverId) + "/points"
    }

    fun getDriverPsnIdPath(driverId: String): String {
        return getDriverPath(driverId) + "/psnId"
    }

    fun getTeamPointsPath(teamId: String): String {
        return getTeamPath(teamId) + "/points"
    }

    fun getRaceInvitationDatePath(raceId: String): String {
        return getRacePath(raceId) + "/driverInviteDate"
    }

    fun getRaceQualificationDatePath(raceId: String): String {
        return getRacePath(raceId) + "/qualifyingStartDate"
    }

    fun getRaceStartDatePath(raceId: String): String {
        return getRacePath(raceId) + "/startDate"
    }

    fun getRaceWinnerPath(raceId: String): String {
        return getRacePath(raceId) + "/winner"
    }

    fun getRacePoleDriverPath(raceId: String): String {
        return "${getRacePath(raceId)}/pole/driver"
    }
    fun getRacePoleTimePath(raceId: String): String {
        return "${getRacePath(raceId)}/pole/time"
    }
    fun getRaceLapRecordDriverPath(raceId: String): String {
        return "${getRacePath(raceId)}/lapRecord/driver"
    }
    fun getRaceLapRecordTimePath(raceId: String): String {
        return "${getRacePath(raceId)}/lapRecord/time"
    }

    fun getRaceRoundPath(raceId: String): String {
        return "${getRacePath(raceId)}/round"
    }

    /**
     * These root paths sit outside any league and do not depend on the subscription.
     */
    val copyrightsPath: String
        get() = "/copyrights"
    val defaultRacesPath: String
        get() = "/races"
    val leaguesPath: String
        get() = "/leagues"
    val passwordLessLink: String
        get() = "https://signin-host.example/passwordless-sign-in"

}
