/*
 * Event carrying integer type and result codes, plus an optional OpenTeamBean that both
 * constructors leave null.
 */
package team.model;

import com.galbevo.team.entity.OpenTeamBean;

public class TeamEvent {
    public int type;
    public int result;

    public OpenTeamBean openTeam;

    public TeamEvent(int type,int result) {
        this.type = type;
        this.result = result;
    }

    public TeamEvent() {
    }
}
