package backend;

/**
 * Tasks, the team, activation and life services.
 */
class GrowthRoutes {

    GrowthRoutes(Backend backend) {
    }
}
