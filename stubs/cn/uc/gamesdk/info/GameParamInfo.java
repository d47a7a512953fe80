// Stand-in for the UC game SDK's game parameters.
package cn.uc.gamesdk.info;

public class GameParamInfo {
    private FeatureSwitch featureSwitch_;
    private int cpId_;
    private int gameId_;
    private int serverId_;

    public void setFeatureSwitch(FeatureSwitch featureSwitch) {
        featureSwitch_ = featureSwitch;
    }

    public void setCpId(int cpId) {
        cpId_ = cpId;
    }

    public int getCpId() {
        return cpId_;
    }

    public void setGameId(int gameId) {
        gameId_ = gameId;
    }

    public int getGameId() {
        return gameId_;
    }

    public void setServerId(int serverId) {
        serverId_ = serverId;
    }
}
