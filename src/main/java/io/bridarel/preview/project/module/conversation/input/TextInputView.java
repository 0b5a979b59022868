/*
 * Declares an empty class with no fields, constructors or methods.
 */
package io.bridarel.preview.project.module.conversation.input;

public class TextInputView {
}
