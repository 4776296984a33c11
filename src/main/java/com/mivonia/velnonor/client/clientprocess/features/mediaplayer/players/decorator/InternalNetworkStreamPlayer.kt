/*
 * Marks network stream players as internal media players with no extra members.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.decorator

internal interface InternalNetworkStreamPlayer : InternalMediaPlayer
