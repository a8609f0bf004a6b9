/*
 * Declares an Error subclass that carries only a message.
 */
package app.error

class UnimplementedError(message: String) : Error(message)
