// Stand-in for Brigadier's CommandSyntaxException: a checked exception carrying a plain message,
// thrown for unknown, incomplete or wrong command input.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    private static final long serialVersionUID = 1L;

    public CommandSyntaxException(String message) {
        super(message);
    }
}
