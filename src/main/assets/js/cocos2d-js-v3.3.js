/* Placeholder: the web games' engine script (cocos2d-js-v3.3.js) is not rebuilt in this project. */
