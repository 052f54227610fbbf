package config

/** Why a preview surface is handed on (CameraAction.SurfaceTexturePrepared once the camera texture exists). */
typealias SurfaceConfig = camera.CameraAction
