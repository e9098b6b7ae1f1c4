package com.nd.android.weiboui.utils;

import android.graphics.Path;

import java.io.Serializable;

/**
 * Parses SVG path data (the shapes of the picture templates' cells) into nodes whose numbers can be scaled, and
 * turns nodes into a Path; the parsing and drawing are androidx's PathParser.
 */
public class PathParser {

    /** One command of path data (its letter) with its numbers. */
    public static class PathDataNode implements Serializable {
        private static final long serialVersionUID = 1L;
        public char mType;
        public float[] mParams;

        PathDataNode(char type, float[] params) {
            mType = type;
            mParams = params;
        }

        /** Adds the nodes' commands to the path. */
        public static void nodesToPath(PathDataNode[] nodes, Path path) {
            StringBuilder data = new StringBuilder();
            for (PathDataNode node : nodes) {
                data.append(node.mType);
                for (int i = 0; i < node.mParams.length; i++) {
                    data.append(i == 0 ? "" : ",").append(node.mParams[i]);
                }
                data.append(' ');
            }
            androidx.core.graphics.PathParser.PathDataNode.nodesToPath(
                    androidx.core.graphics.PathParser.createNodesFromPathData(data.toString().trim()), path);
        }
    }

    public static PathDataNode[] createNodesFromPathData(String pathData) {
        androidx.core.graphics.PathParser.PathDataNode[] parsed = androidx.core.graphics.PathParser.createNodesFromPathData(pathData);
        if (parsed == null) {
            return new PathDataNode[0];
        }
        PathDataNode[] nodes = new PathDataNode[parsed.length];
        for (int i = 0; i < parsed.length; i++) {
            nodes[i] = new PathDataNode(parsed[i].mType, parsed[i].mParams.clone());
        }
        return nodes;
    }
}
