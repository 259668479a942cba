package un.asyusr.agentrelease;

/**
 * Marks the rules of the Agent release module.
 */
public interface C_AgentRelease {
}
