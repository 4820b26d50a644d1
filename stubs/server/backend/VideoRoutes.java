package backend;

/**
 * The short-video feed, likes, follows and comments, and live rooms.
 */
class VideoRoutes {

    VideoRoutes(Backend backend) {
    }
}
