// Stand-in for the UC game SDK's feature switches.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
    private final boolean payHistory_;
    private final boolean logout_;

    public FeatureSwitch(boolean payHistory, boolean logout) {
        payHistory_ = payHistory;
        logout_ = logout;
    }
}
