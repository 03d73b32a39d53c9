/*
 * Empty event class: its type alone is the signal, and it carries no data.
 */
package me.zhouzhuo810.studytool.data.event;

public class LessonTableChangeEvent {
}
