package middleplatform;

import java.io.IOException;

/**
 * Stand-in for one module of the chat server behind the middle platform: it answers the requests
 * of its module number (8 account, 9 chat, 10 friends). The server calls it on the reading thread
 * of the session the request came in on, so a module keeping state shared between sessions guards
 * it itself.
 */
public interface ModuleHandler {

    /**
     * @param payload the request message bytes as the client framed them (may be empty)
     */
    void handle(Session session, int instruction, byte[] payload) throws IOException;
}
