package com.mivonia.utils.shell.command;

/**
 * Joins two commands of a ShellCommand complex. toString gives the shell operator that ShellCommand
 * writes between them.
 */
public enum Enumerator {
    AND("&&"),
    PIPE("|"),
    SEMICOLON(";"),
    END_LINE("\n");

    private final String operator;

    Enumerator(String operator) {
        this.operator = operator;
    }

    @Override
    public String toString() {
        return operator;
    }
}
