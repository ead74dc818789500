package app.protocol;

/**
 * Has no members; AppLogonProtocol's constructor takes it as its parameter type.
 */
public class AppLogonContext {
}
