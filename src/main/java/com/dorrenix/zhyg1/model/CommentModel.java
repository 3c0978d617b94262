package com.dorrenix.zhyg1.model;

/**
 * A row of the transportation list; its rows show only their position.
 */
public class CommentModel {
}
