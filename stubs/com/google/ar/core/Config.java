// Stand-in for ARCore's session Config: keeps the plane finding mode it is given.
package com.google.ar.core;

public class Config {

    public enum PlaneFindingMode {
        HORIZONTAL,
        DISABLED
    }

    private PlaneFindingMode planeFindingMode = PlaneFindingMode.HORIZONTAL;

    Config() {
    }

    public Config setPlaneFindingMode(PlaneFindingMode planeFindingMode) {
        this.planeFindingMode = planeFindingMode;
        return this;
    }

    public PlaneFindingMode getPlaneFindingMode() {
        return planeFindingMode;
    }
}
